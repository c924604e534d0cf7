package com.cydevo.video.ui.activities;

class ChooseLoginRunnable implements Runnable {

    final ChooseLoginClickListener owner;

    ChooseLoginRunnable(ChooseLoginClickListener chooseLoginClickListener) {
        owner = chooseLoginClickListener;
    }

    @Override
    public void run() {
        owner.activity.facebookLogin();
    }
}
