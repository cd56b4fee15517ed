/*
 * Fragment container activity with no members of its own.
 */
package com.privolix.mala.sports.app.activity;

public class ImageAlbumActivity extends FragmentContainerActivity
{
}
