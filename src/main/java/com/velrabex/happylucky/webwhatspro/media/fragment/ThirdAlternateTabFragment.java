/*
 * Keeps the inherited saved-status tab and only overrides forWhatsApp to return true.
 */
package com.velrabex.happylucky.webwhatspro.media.fragment;

/**
 * ThirdStatusTabFragment for WhatsApp's statuses.
 */
public class ThirdAlternateTabFragment extends ThirdStatusTabFragment {

    @Override
    protected boolean forWhatsApp() {
        return true;
    }
}
