/*
 * Defines what an item must supply to the mention handling. Being Parcelable lets it travel in a
 * Bundle or Intent. The nested enums select the displayed text and the backspace behaviour.
 */
package com.privolix.mala.sports.view.mentions.mentions;

import android.os.Parcelable;

/**
 * Something that can be mentioned in a text (for example a user after "@"): how it is shown,
 * how it is deleted, and the text offered in the suggestion list.
 */
public interface Mentionable extends Parcelable {

    /**
     * How much of the mention is shown in the text.
     */
    enum DisplayMode {
        FULL, PARTIAL, NONE
    }

    /**
     * What one backspace into the mention deletes.
     */
    enum DeleteStyle {
        FULL_DELETE, PARTIAL_NAME_DELETE
    }

    String getTextForDisplayMode(DisplayMode mode);

    DeleteStyle getDeleteStyle();

    String getSuggestiblePrimaryText();
}
