/*
 * Binds withdrawal items into a RecyclerView grid, gives each item one of four looks and keeps
 * track of a single selected item. bindItem reads the item's status, price and coin reward and
 * picks a style through applyState. It also installs a click handler that moves the highlight from
 * the old holder to the new one before telling the OnItemSelectedListener. Selection is kept as a
 * position plus the holder last known to show it, because holders are recycled as the list
 * scrolls. Positions up to and including boundary count as special, both for their tag and in the
 * listener call.
 */
package com.solritor.inland.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solritor.base.res.R;
import com.solritor.inland.model.GridItem;

import java.util.List;

/**
 * Because the raw Adapter type is used, onCreateViewHolder returns the base type and
 * onBindViewHolder casts back to this ViewHolder.
 */
public class GridItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GridItem.WithdrawItem> items; //商品list
    private OnItemSelectedListener listener; //选中监听器
    /**
     * Set together with selectedHolder on click, so whenever this is not NO_POSITION,
     * selectedHolder is non-null.
     */
    private int selectedPosition = RecyclerView.NO_POSITION; // 记录当前选中的 item 的位置
    private ViewHolder selectedHolder; // 记录当前选中的 ViewHolder

    private int boundary; // boundary 是那个特殊的阈值

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView moneyText;
        public TextView coinText;
        public TextView specialText;
        private RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            moneyText = itemView.findViewById(R.id.tv_money_withdraw_deposvit_item);
            coinText = itemView.findViewById(R.id.tv_coin_withdraw_deposit_item);
            specialText = itemView.findViewById(R.id.tv_special_withdraw_deposit_item);
            container = itemView.findViewById(R.id.rl_withdraw_deposit_item);
        }
    }

    public GridItemAdapter(Context context, List<GridItem.WithdrawItem> items, int boundary, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.boundary = boundary;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createItem(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_withdraw_deposit_item, viewGroup, false);

        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        int activationStatus = items.get(position).getStatus();
        int moneyAmount = items.get(position).getPrice().getAmount();

        // 找到硬币类型的奖励, 并获取数量
        int coins = 0;
        // Takes the count of the first reward whose type is "coin"; an item with no such reward
        // shows 0 coins.
        for (GridItem.WithdrawItem.AmountDetail rewardItem : items.get(position).getRewards()) {
            if (rewardItem.getType().equals("coin")) {
                coins = rewardItem.getCount();
                break;
            }
        }

        // 选出 4 种样式
        if (items.get(position).isUnderReview()) {
            // 审核中 -> 优先级最高
            applyState(holder, moneyAmount, coins, 1);
        } else if (activationStatus == 0) {
            applyState(holder, moneyAmount, coins, 2);
        } else if (position > boundary) {
            // Reached only when the item is neither under review nor status 0. With boundary 1,
            // positions 0 and 1 take state 4 and position 2 onward takes state 3, so the final
            // else-if is always true here.
            applyState(holder, moneyAmount, coins, 3);
        } else if (position <= boundary) {
            applyState(holder, moneyAmount, coins, 4);
        }

        // 选中的 item 重新绑定时 (如滚动后) 保持选中样式, 并记下现在显示它的 ViewHolder
        if (position == selectedPosition && !items.get(position).isUnderReview()) {
            // applyState has just drawn the unselected look, so the highlight must be applied
            // again after it; items under review never keep the highlight.
            selectedHolder = holder;
            holder.moneyText.setTextColor(Color.WHITE);
            holder.coinText.setTextColor(Color.WHITE);
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item3));
        }

        // 绑定点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 审核中的 item 不可选中
                if (items.get(position).isUnderReview()) {
                    return;
                }

                // 状态为 0 的 item 不可选中
                if (items.get(position).getStatus() == 0) {
                    ToastUtils.show(context, "每个新人专项额度只能领取一次哦");
                    return;
                }

                // 如果已经有一个 item 被选中，且它的 ViewHolder 仍显示它，恢复它未选中时的背景
                if (selectedPosition != RecyclerView.NO_POSITION && position != selectedPosition
                        && selectedHolder.getAdapterPosition() == selectedPosition) {
                    // 恢复之前的 item 的样式
                    selectedHolder.moneyText.setTextColor(0xFFDE364B); // 恢复到未选中时的金额颜色
                    selectedHolder.coinText.setTextColor(0xFFDE364B); // 恢复到未选中时的硬币颜色
                    // 恢复到未选中态的背景
                    selectedHolder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item2));
                }

                // 更新选中的 item
                selectedPosition = position;
                // A restore is skipped when the old holder was recycled to show another item,
                // because bindItem already drew that item's look. Clicking the item that is
                // already selected also skips the restore, then redraws the highlight and calls
                // the listener again.
                selectedHolder = holder;

                // 更新被点击后 item 的样式
                holder.moneyText.setTextColor(Color.WHITE); // 修改为白色
                holder.coinText.setTextColor(Color.WHITE); // 修改为白色
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item3));

                // 触发监听器
                boolean isSpecialClicked = position <= boundary; // 只有低于等于boundary的项目才视为'特殊'
                // Follows the same boundary rule as the state 4 tag: with boundary 2, clicking
                // position 2 passes true and position 3 passes false.
                listener.onItemSelected(isSpecialClicked, items.get(position)); // 只传递是否特殊和被点击的Item
            }
        });
    }

    public void refresh() {
        // Rebinds every item; selectedPosition is kept, so the item at that position stays
        // highlighted.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }
    //apply background, text, color
    private void applyState(@NonNull ViewHolder holder, int moneyAmount, int coins, int state) {
        // 设置金额和硬币文本
        String moneyAmountText = String.format(context.getResources().getString(R.string.money_withdraw_deposvit_item), (moneyAmount * 0.01)); // 假设 moneyAmount 是单位是分
        // The amount is scaled by 0.01 before formatting, so an amount of 150 is shown as 1.5.
        holder.moneyText.setText(moneyAmountText); // 设置金额文本

        String coinAmountText = String.format(context.getResources().getString(R.string.coin_withdraw_deposit_item), coins);
        holder.coinText.setText(coinAmountText); // 设置硬币文本

        // 根据状态设置样式
        switch (state) {
            // States 1 and 2 share the grey text and background and differ only in the tag text.
            // Every branch sets the colors and the container background, because a recycled holder
            // still carries the previous item's look.
            case 1 : {
                holder.moneyText.setTextColor(0xFFBCBCBC);
                holder.coinText.setTextColor(0xFFBCBCBC);
                holder.specialText.setVisibility(View.VISIBLE);
                holder.specialText.setText(context.getResources().getString(R.string.special_audit_withdraw_deposit_item));
                holder.specialText.setTextColor(0xFF676767);
                holder.specialText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item_button1)); // 设置背景
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item1));
                break;
            }
            case 2: {
                holder.moneyText.setTextColor(0xFFBCBCBC);
                holder.coinText.setTextColor(0xFFBCBCBC);
                holder.specialText.setVisibility(View.VISIBLE);
                holder.specialText.setText(context.getResources().getString(R.string.special_get_withdraw_deposit_item));
                holder.specialText.setTextColor(0xFF676767);
                holder.specialText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item_button1)); // 设置背景
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item1));
                break;
            }
            // State 3 hides the tag with INVISIBLE, which keeps its layout space, and leaves its
            // old text and background unchanged since they are not shown.
            case 3: {
                holder.moneyText.setTextColor(0xFFDE364B);
                holder.coinText.setTextColor(0xFFDE364B);
                holder.specialText.setVisibility(View.INVISIBLE);
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item2));
                break;
            }
            // State 4 is the only look that uses the second tag background, marking positions at
            // or below boundary.
            case 4: {
                holder.moneyText.setTextColor(0xFFDE364B);
                holder.coinText.setTextColor(0xFFDE364B);

                holder.specialText.setVisibility(View.VISIBLE);
                holder.specialText.setText(context.getResources().getString(R.string.special_exclusive_withdraw_deposit_item));
                holder.specialText.setTextColor(0xFF676767);
                holder.specialText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item_button2)); // 设置背景
                holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.withdraw_deposit_item2));
                break;
            }
        }
    }

    // 定义一个接口，用于监听点击事件
    public interface OnItemSelectedListener {
        void onItemSelected(boolean isSpecial, GridItem.WithdrawItem clickedItem); // 传递是否特殊和被点击的Item
    }
}
