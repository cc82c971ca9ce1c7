package com.torsarex.rentals.activity;

import com.torsarex.rentals_secondphase.guide.ui.GuideHomeActivity;
import org.junit.Test;
import support.AppCase;

public class WelcomeActivityTest extends AppCase {

    @Test
    public void firstRunOpensTheGuide() {
        open(WelcomeActivity.class);
        next(GuideHomeActivity.class);
    }
}
