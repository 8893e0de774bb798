/*
 * Shows a menu of eight cards, each with an image loaded through Picasso, and turns a tap on any
 * card into launching one game or map activity. Each tap plays the shared fade on the card's image
 * and checks connectivity. If the device is online it starts the activity; otherwise it shows a
 * no-connection toast. Two activities are each reached from two cards, and a boolean extra picks
 * which mode they open in. Views are wired and filled in onViewCreated, and binding is cleared in
 * onDestroyView, so the click handlers assume a live view.
 */
package com.oz.world.ui.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oz.world.FlagGame_2;
import com.oz.world.FlagMap;
import com.oz.world.FlagQuiz;
import com.oz.world.Map_Quiz;
import com.oz.world.R;
import com.oz.world.SuperDunyaHaritasi;
import com.oz.world.YapayZeka;
import com.oz.world.databinding.FragmentStatisticsBinding;
import com.oz.world.ui.base.BaseFragment;
import com.squareup.picasso.Picasso;

public class StatisticsFragment extends BaseFragment<FragmentStatisticsBinding> {
    /**
     * One animation instance is shared by every card, so starting it on one image restarts it
     * wherever it last ran; it fades from fully opaque to 80% alpha over 200 ms.
     */
    private final AlphaAnimation click_animation = new AlphaAnimation(1F, 0.8F);


    @Override
    public FragmentStatisticsBinding bindView(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToParent leaves adding the returned root to the container to the
        // caller; passing true would attach it here as well.
        return FragmentStatisticsBinding.inflate(inflater,container, false);
    }



    /**
     * These adapters give each handler the View.OnClickListener signature so setupClickListeners
     * can pass method references; the clicked view is ignored because each handler already knows
     * which image to animate.
     */
    private void onMapQuizListener(View v) {onMapQuizClick();}
    private void onYapayZekaQaListener(View v){onYapayZeka_QA_Click();}
    private void onYapayZekaGameListener(View v){onYapayZeka_Game_Click();}
    private void onFlagQuizListener(View v){onFlagQuizClick();}
    private void onFlagQuiz2Listener(View v){onFlagQuiz2Click();}
    private void onWorldMapListener(View v){onWorldMapClick();}
    private void onStreetMapListener(View v){onStreetMapClick();}
    private void onFlagMapListener(View v){onFlagMapClick();}



    /**
     * The suppression covers the two setText calls that build a label by joining a localized
     * string with a literal suffix, for example the flag_games text followed by " 1" or " 2".
     */
    @SuppressLint("SetTextI18n")
    private void loadImages(){
        Picasso.get().load(R.drawable.ai_icon).into(binding.staticYapayzekaImg);
        Picasso.get().load(R.drawable.ai_icon2).into(binding.staticYapayzekaImg2);
        Picasso.get().load(R.drawable.quiz_flags).into(binding.staticFlagquizImg);
        Picasso.get().load(R.drawable.quiz_flags2).into(binding.staticFlagquizImg2);
        Picasso.get().load(R.drawable.q_map).into(binding.staticMapquizImg);
        Picasso.get().load(R.drawable.worldmap_img).into(binding.stWorldmapimg);
        Picasso.get().load(R.drawable.st_1).into(binding.stStreetmapimg);
        Picasso.get().load(R.drawable.st_2).into(binding.stFlagmapimg);
        binding.flaggameOztv.setText(getString(R.string.flag_games)+" 1");
        binding.flaggameOztv2.setText(getString(R.string.flag_games)+" 2");
    }

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    private void onFlagMapClick(){
        // The animation starts before the network check, so the tap shows feedback even when the
        // activity cannot be opened.
        binding.stFlagmapimg.startAnimation(click_animation);
        // requireContext throws IllegalStateException if the fragment is no longer attached,
        // unlike getContext, which returns null.
        if(isNetworkAvailable(requireContext())){
            startActivity(new Intent(getContext(), FlagMap.class));
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }

    }


    private void onFlagQuiz2Click(){
        binding.staticFlagquizImg2.startAnimation(click_animation);
        if(isNetworkAvailable(requireContext())){
            startActivity(new Intent(getContext(), FlagGame_2.class));
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }

    private void onFlagQuizClick(){
        binding.staticFlagquizImg.startAnimation(click_animation);
        if(isNetworkAvailable(requireContext())){
            startActivity(new Intent(getContext(), FlagQuiz.class));
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }

    private void onMapQuizClick(){
        binding.staticMapquizImg.startAnimation(click_animation);
        if(isNetworkAvailable(requireContext())){
            startActivity(new Intent(getContext(), Map_Quiz.class));
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }
    private void onStreetMapClick(){
        binding.stStreetmapimg.startAnimation(click_animation);
        if(isNetworkAvailable(requireContext())){
            // The street map card and the world map card open the same activity and differ only in
            // the satellite_map extra: true here, false in onWorldMapClick.
            Intent intent = new Intent(getContext(), SuperDunyaHaritasi.class);
            intent.putExtra("satellite_map",true);
            startActivity(intent);
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }
    private void onWorldMapClick(){
        binding.stWorldmapimg.startAnimation(click_animation);
        if (isNetworkAvailable(requireContext())){
            Intent intent = new Intent(getContext(), SuperDunyaHaritasi.class);
            intent.putExtra("satellite_map",false);
            startActivity(intent);
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }

    private void onYapayZeka_Game_Click(){
        binding.staticYapayzekaImg2.startAnimation(click_animation);
        if (isNetworkAvailable(requireContext())){
            // Both AI cards open YapayZeka; ai_game is true for the second card and false for the
            // first, whose handler is onYapayZeka_QA_Click.
            Intent intent = new Intent(getContext(), YapayZeka.class);
            intent.putExtra("ai_game",true);
            startActivity(intent);
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }

    private void onYapayZeka_QA_Click(){
        binding.staticYapayzekaImg.startAnimation(click_animation);
        if (isNetworkAvailable(requireContext())){
            Intent intent = new Intent(getContext(), YapayZeka.class);
            intent.putExtra("ai_game",false);
            startActivity(intent);
        }else {
            Toast.makeText(getContext(), R.string.no_connection,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each card is paired with a handler that animates a different image; the image names do not
     * always match the card names, for example stFlagmapcard animates stFlagmapimg.
     */
    private void setupClickListeners(){
        binding.staticMapquizCard.setOnClickListener(this::onMapQuizListener);
        binding.yapayzekacard.setOnClickListener(this::onYapayZekaQaListener);
        binding.yapayzekacard2.setOnClickListener(this::onYapayZekaGameListener);
        binding.staticFlagquizCard.setOnClickListener(this::onFlagQuizListener);
        binding.staticFlagquizCard2.setOnClickListener(this::onFlagQuiz2Listener);
        binding.stWorldmapcard.setOnClickListener(this::onWorldMapListener);
        binding.stStreetmapcard.setOnClickListener(this::onStreetMapListener);
        binding.stFlagmapcard.setOnClickListener(this::onFlagMapListener);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check must
     * come first. The method returns true only when an active network exists and reports itself as
     * connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy, since the fragment instance
        // can outlive its view. The next onViewCreated rewires and refills a fresh binding.
        binding = null;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The duration is applied here to the shared field, so it is in place before any listener
        // can start the animation. Setting it again when a new view is created has no further
        // effect.
        click_animation.setDuration(200);
        // Listeners and images depend only on binding, so the order of these two calls does not
        // matter.
        setupClickListeners();
        loadImages();
    }

}
