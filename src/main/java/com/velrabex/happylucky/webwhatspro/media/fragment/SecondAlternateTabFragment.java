/*
 * Reuses the inherited video tab unchanged and overrides only forWhatsApp, to return true.
 */
package com.velrabex.happylucky.webwhatspro.media.fragment;

/**
 * SecondStatusTabFragment for WhatsApp's statuses.
 */
public class SecondAlternateTabFragment extends SecondStatusTabFragment {

    @Override
    protected boolean forWhatsApp() {
        return true;
    }
}
