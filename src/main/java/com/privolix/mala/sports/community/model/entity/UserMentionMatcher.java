/*
 * Fixed id-and-name pair exposed through MatcherSource, where getMatcherId returns the id and
 * getMatcherText returns the name.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.view.mentions.mentions.MatcherSource;

public class UserMentionMatcher implements MatcherSource
{
    public final String id;
    public final String name;

    /**
     * Both values are stored as given and cannot change afterwards, and null is not rejected.
     */
    public UserMentionMatcher(String id, String name){
        this.id = id;
        this.name = name;
    }

    @Override
    public String getMatcherId()
    {
        return id;
    }

    @Override
    public String getMatcherText()
    {
        return name;
    }
}
