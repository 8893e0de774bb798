/*
 * Shows the offer from PremiumDialogBinding, with the bars handled by EdgeToEdgeHelper on the
 * content view. The buy button reports the boolean from Billing.purchase as one of two toasts, and
 * close finishes the activity.
 */
package com.oz.world.ui.paywall;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oz.world.R;
import com.oz.world.billing.Billing;
import com.oz.world.databinding.PremiumDialogBinding;
import com.oz.world.utils.ui.EdgeToEdgeHelper;

/**
 * The pro offer: buy asks the billing service and tells whether the purchase went through; close
 * leaves.
 */
public class PaywallActivity extends AppCompatActivity {

    private void onBuyClick(View v) {
        // The result comes back as a plain boolean, so the toast is shown right away from it.
        boolean purchased = Billing.purchase(this);
        Toast.makeText(this, purchased ? R.string.premium_purchased : R.string.premium_not_purchased,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumDialogBinding binding = PremiumDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.applyEdgeToEdge(this);

        binding.dbuybtn.setOnClickListener(this::onBuyClick);
        binding.dclose.setOnClickListener(v -> finish());
    }
}
