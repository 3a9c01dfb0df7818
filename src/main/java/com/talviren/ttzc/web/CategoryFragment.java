/*
 * Category tab with nine tappable rows, each opening its own activity. Like the home tab, it
 * inflates and wires its layout once and keeps it in rootView. On every later onCreateView it
 * hands back that same view after removing it from its previous parent.
 */
package com.talviren.ttzc.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talviren.ttzc.R;
import com.talviren.ttzc.third.FenLei01Activity;
import com.talviren.ttzc.third.FenLei02Activity;
import com.talviren.ttzc.third.FenLei03Activity;
import com.talviren.ttzc.third.FenLei04Activity;
import com.talviren.ttzc.third.FenLei05Activity;
import com.talviren.ttzc.third.FenLei06Activity;
import com.talviren.ttzc.third.FenLei07Activity;
import com.talviren.ttzc.third.FenLei08Activity;
import com.talviren.ttzc.third.FenLeiActivity;

/**
 * Listens for clicks on all nine rows itself and dispatches by view id.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached layout; set on the first onCreateView and reused for the life of the fragment
     * instance.
     */
    private View rootView;
    private LinearLayout linOne;
    private LinearLayout linTwo;
    private LinearLayout linThird;
    private LinearLayout linFourth;
    private LinearLayout linFifth;
    private LinearLayout linSex;
    private LinearLayout linSeven;
    private LinearLayout linEight;
    private LinearLayout linNine;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard keeps the click listeners from being attached again when the main screen
        // swaps this tab back in.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jinhuathird, container, false);
            linOne = ((LinearLayout) rootView.findViewById(R.id.lin_one));
            linTwo = ((LinearLayout) rootView.findViewById(R.id.lin_two));
            linThird = ((LinearLayout) rootView.findViewById(R.id.lin_third));
            linFourth = ((LinearLayout) rootView.findViewById(R.id.lin_fourth));
            linFifth = ((LinearLayout) rootView.findViewById(R.id.lin_fifth));
            linSex = ((LinearLayout) rootView.findViewById(R.id.lin_sex));
            linSeven = ((LinearLayout) rootView.findViewById(R.id.lin_seven));
            linEight = ((LinearLayout) rootView.findViewById(R.id.lin_eight));
            linNine = ((LinearLayout) rootView.findViewById(R.id.lin_nine));

            linOne.setOnClickListener(this);
            linTwo.setOnClickListener(this);
            linThird.setOnClickListener(this);
            linFourth.setOnClickListener(this);
            linFifth.setOnClickListener(this);
            linSex.setOnClickListener(this);
            linSeven.setOnClickListener(this);
            linEight.setOnClickListener(this);
            linNine.setOnClickListener(this);
        }
        // The cached view may still be a child of the old container; detaching it first avoids the
        // IllegalStateException thrown when adding a view that already has a parent.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Only delegates to super; no work is tied to start or stop in this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Rows map in order: lin_one opens FenLeiActivity and each later row opens the next numbered
     * one, e.g. lin_fifth opens FenLei04Activity. A click from any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_one:
                startActivity(new Intent(getActivity(), FenLeiActivity.class));
                break;
            case R.id.lin_two:
                startActivity(new Intent(getActivity(), FenLei01Activity.class));
                break;
            case R.id.lin_third:
                startActivity(new Intent(getActivity(), FenLei02Activity.class));
                break;
            case R.id.lin_fourth:
                startActivity(new Intent(getActivity(), FenLei03Activity.class));
                break;
            case R.id.lin_fifth:
                startActivity(new Intent(getActivity(), FenLei04Activity.class));
                break;
            case R.id.lin_sex:
                startActivity(new Intent(getActivity(), FenLei05Activity.class));
                break;
            case R.id.lin_seven:
                startActivity(new Intent(getActivity(), FenLei06Activity.class));
                break;
            case R.id.lin_eight:
                startActivity(new Intent(getActivity(), FenLei07Activity.class));
                break;
            case R.id.lin_nine:
                startActivity(new Intent(getActivity(), FenLei08Activity.class));
                break;
        }
    }
}
