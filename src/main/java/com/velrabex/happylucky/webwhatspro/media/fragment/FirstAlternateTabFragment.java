/*
 * Answers true to forWhatsApp(), so every folder and extra chosen by the parent switches to
 * WhatsApp.
 */
package com.velrabex.happylucky.webwhatspro.media.fragment;

/**
 * FirstStatusTabFragment for WhatsApp's statuses.
 */
public class FirstAlternateTabFragment extends FirstStatusTabFragment {

    @Override
    protected boolean forWhatsApp() {
        return true;
    }
}
