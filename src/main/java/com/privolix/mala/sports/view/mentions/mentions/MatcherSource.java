/*
 * A contract only: implementations decide how both strings are built, and no matching happens
 * here.
 */
package com.privolix.mala.sports.view.mentions.mentions;

/**
 * A source the mention matcher looks up: an id and the text matched against what is typed.
 */
public interface MatcherSource {

    String getMatcherId();

    String getMatcherText();
}
