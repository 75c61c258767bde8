/*
 * Holds an array of layout ids and an index into it. Each step clears the frame and inflates the
 * next layout into it, and stepping past the end finishes the activity. init picks the array and
 * shows the first step at once, so the guide never appears empty.
 */
package com.zb.integralwall.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zb.integralwall.R;
import com.zb.integralwall.ui.base.FullScreenActivity;

/**
 * Newcomer guide drawn over the screen it explains. The "guide_location" extra picks the steps:
 * 1 home, 2 task, 3 offer detail, 4 withdrawal. A tap shows the next step, and a tap on the last
 * one closes the guide.
 */
public class GuideActivity extends FullScreenActivity {
    private FrameLayout guideFl;
    /**
     * Layout ids shown in order, set once in init.
     */
    private int[] steps;
    /**
     * Starts at -1 so the first nextStep call lands on index 0.
     */
    private int stepIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void init() {
        guideFl = findViewById(R.id.guide_fl);
        int location = getIntent().getIntExtra("guide_location", 0);
        if (location == 1) {
            steps = new int[]{R.layout.newcomer_guide_home1, R.layout.newcomer_guide_home2};
        } else if (location == 2) {
            steps = new int[]{R.layout.newcomer_guide_task1};
        } else if (location == 3) {
            steps = new int[]{R.layout.newcomer_guide_detail1, R.layout.newcomer_guide_detail2,
                    R.layout.newcomer_guide_detail3, R.layout.newcomer_guide_detail4};
        } else if (location == 4) {
            steps = new int[]{R.layout.newcomer_guide_withdrawal1, R.layout.newcomer_guide_withdrawal2};
        } else {
            // An unknown location has no steps, so the guide closes at once.
            steps = new int[0];
        }
        // A tap anywhere on the frame moves on one step.
        guideFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
        nextStep();
    }

    private void nextStep() {
        stepIndex++;
        // For example, home has two steps, so the third call (index 2) finishes. With no steps,
        // the very first call finishes.
        if (stepIndex >= steps.length) {
            finish();
            return;
        }
        // Clearing first keeps only one step layout in the frame at a time.
        guideFl.removeAllViews();
        // attachToRoot true adds the inflated layout straight into guideFl.
        LayoutInflater.from(this).inflate(steps[stepIndex], guideFl, true);
    }
}
