/*
 * Parses res/raw/withdraw_items into a singleton list of WithdrawItem objects and a boundary index
 * on the first getInstance call. Each WithdrawItem carries a status, an integer Price, an
 * underReview flag and its rewards as type and count pairs. Screens read the shared items and flip
 * underReview on them, so the flag shows wherever the same instance is read.
 */
package com.solritor.inland.model;

import android.content.Context;

import com.solritor.base.res.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The withdraw options and the boundary (the last position of the new-user specials), read once
 * per process from res/raw/withdraw_items, so that what changes stays while the app runs.
 */
public class GridItem {
    private static GridItem instance;
    private final List<WithdrawItem> items = new ArrayList<>();
    private int boundary;

    /**
     * synchronized so concurrent first calls parse the file once; later calls return the cached
     * grid without using the context.
     */
    public static synchronized GridItem getInstance(Context context) {
        if (instance == null) {
            try (InputStream in = context.getResources().openRawResource(R.raw.withdraw_items)) {
                // The delimiter \A matches only at the start of input, so next() returns the whole
                // resource as one string; an empty resource makes next() throw
                // NoSuchElementException, which the catch below does not take.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                GridItem grid = new GridItem();
                grid.boundary = json.getInt("boundary");
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    grid.items.add(new WithdrawItem(items.getJSONObject(i)));
                }
                // Set only after every item has parsed, so a failed parse leaves instance null and
                // the next call tries again.
                instance = grid;
            } catch (IOException | JSONException e) {
                // Bad JSON or a missing required field becomes an unchecked IllegalStateException,
                // so callers need no checked handling.
                throw new IllegalStateException("withdraw_items unreadable", e);
            }
        }
        return instance;
    }

    public List<WithdrawItem> getItems() {
        return items;
    }

    public int getBoundary() {
        return boundary;
    }

    public static class WithdrawItem {
        private final int status;
        private final Price price;
        private final List<AmountDetail> rewards = new ArrayList<>();
        private boolean underReview;

        WithdrawItem(JSONObject json) throws JSONException {
            status = json.getInt("status");
            price = new Price(json.getInt("price"));
            // optBoolean gives false when the key is absent; status, price and rewards are
            // required and throw JSONException when missing.
            underReview = json.optBoolean("underReview");
            JSONArray array = json.getJSONArray("rewards");
            for (int i = 0; i < array.length(); i++) {
                JSONObject reward = array.getJSONObject(i);
                // Example: {"type":"coin","count":500} becomes an AmountDetail with type coin and
                // count 500.
                rewards.add(new AmountDetail(reward.getString("type"), reward.getInt("count")));
            }
        }

        /** 0 once a new-user special has been used. */
        public int getStatus() {
            return status;
        }

        public Price getPrice() {
            return price;
        }

        public List<AmountDetail> getRewards() {
            return rewards;
        }

        public boolean isUnderReview() {
            return underReview;
        }

        public void setUnderReview(boolean underReview) {
            this.underReview = underReview;
        }

        public static class Price {
            private final int amount;

            Price(int amount) {
                this.amount = amount;
            }

            /** In fen. */
            public int getAmount() {
                return amount;
            }
        }

        public static class AmountDetail {
            private final String type;
            private final int count;

            AmountDetail(String type, int count) {
                this.type = type;
                this.count = count;
            }

            public String getType() {
                return type;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
