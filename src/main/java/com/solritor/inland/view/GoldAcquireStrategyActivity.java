/*
 * Shows a fixed strategy page whose only control closes it. start opens it from any Activity,
 * while GoldBalanceActivity opens it directly by class.
 */
package com.solritor.inland.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solritor.base.res.R;

public class GoldAcquireStrategyActivity extends Activity implements View.OnClickListener {
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.activity_gold_acquire_strategy);

        closeButton = findViewById(R.id.close_gold_acquire_strategy);
        // The Activity itself is the listener, so onClick must tell controls apart by view id.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_gold_acquire_strategy) {
            finish();
        }
    }

    /**
     * Launches with a plain Intent carrying no extras, so the page needs no input from its caller.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, GoldAcquireStrategyActivity.class);
        context.startActivity(intent);
    }
}
