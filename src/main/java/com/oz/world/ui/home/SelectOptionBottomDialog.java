/*
 * newInstance packs the title, current option and colours into the fragment arguments, and
 * onCreateView reads them back from there. onCreateView builds one text row per entry of the
 * options array. Row taps and the clear button both go through choose. The listener is only a
 * field, not part of the arguments, so it has to be set with setDismissListener on each instance.
 */
package com.oz.world.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.oz.world.R;
import com.oz.world.data.models.OptionColors;

/**
 * Bottom sheet with the options for one country (R.array.countries_options); the current one is
 * marked in its colour. Choosing an option, or clearing it (an empty option), hands it to the
 * dismiss listener and closes the sheet.
 */
public class SelectOptionBottomDialog extends BottomSheetDialogFragment {

    /**
     * Bundle keys: newInstance writes them and onCreateView reads them.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_SELECTED_OPTION = "selected_option";
    private static final String ARG_OPTION_COLORS = "option_colors";

    public interface DismissListener {
        void onDismiss(String selectedOption);
    }

    /**
     * Stays null until setDismissListener is called; choose then closes the sheet without
     * reporting anything.
     */
    private DismissListener dismissListener;

    public static SelectOptionBottomDialog newInstance(String title, String selectedOption, OptionColors optionColors) {
        SelectOptionBottomDialog dialog = new SelectOptionBottomDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SELECTED_OPTION, selectedOption);
        // OptionColors goes in as a Serializable value and is cast back in onCreateView.
        args.putSerializable(ARG_OPTION_COLORS, optionColors);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @SuppressLint("DiscouragedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_option, container, false);
        Bundle args = requireArguments();
        String title = args.getString(ARG_TITLE);
        String selectedOption = args.getString(ARG_SELECTED_OPTION);
        OptionColors optionColors = (OptionColors) args.getSerializable(ARG_OPTION_COLORS);

        // The title is a string resource name; without such a resource the raw title is shown.
        int titleId = getResources().getIdentifier(title, "string", requireContext().getPackageName());
        TextView tvTitle = view.findViewById(R.id.tvOptionTitle);
        tvTitle.setText(titleId != 0 ? getString(titleId) : title);

        LinearLayout optionsContainer = view.findViewById(R.id.optionsContainer);
        String[] options = getResources().getStringArray(R.array.countries_options);
        // 14 dp converted to pixels for the screen density; at a density of 2.0, each side gets 28
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        // The loop index is the option's position in the array, and it is also the index passed to
        // optionColors.getColor for the marked row.
        for (int i = 0; i < options.length; i++) {
            String option = options[i];
            TextView optionView = new TextView(requireContext());
            optionView.setText(option);
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            optionView.setPadding(padding, padding, padding, padding);
            // Matching is by exact string, so a null selectedOption marks no row.
            if (option.equals(selectedOption)) {
                // With no colours handed in, the current option is marked in the primary colour.
                optionView.setBackgroundColor(optionColors != null
                        ? optionColors.getColor(i) : ContextCompat.getColor(requireContext(), R.color.primary));
                optionView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            } else {
                optionView.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_dark));
            }
            // Each listener captures its own option string, so a tap reports exactly that text.
            optionView.setOnClickListener(v -> choose(option));
            optionsContainer.addView(optionView);
        }

        // Clearing reports an empty string, not null.
        view.findViewById(R.id.btnClearOption).setOnClickListener(v -> choose(""));
        return view;
    }

    /**
     * The listener is told before dismiss, so the choice is reported even though the sheet closes
     * right after.
     */
    private void choose(String option) {
        if (dismissListener != null) {
            dismissListener.onDismiss(option);
        }
        dismiss();
    }
}
