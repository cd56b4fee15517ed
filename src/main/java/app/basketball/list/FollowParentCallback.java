/*
 * Defines the calls between a match list page and its parent score tab. A page sets its adapter
 * and entities before calling notifyChanged, which redraws the adapter handed over last.
 * refreshByState may return null, so callers must check the result before use.
 */
package app.basketball.list;

import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;

import app.basketball.adapter.BasketballResultAdapter;

import java.util.List;

/**
 * The basketball score tab (BasketballFragment) as its schedule and result pages see it: it keeps
 * the followed match ids, so a page hands it its adapter and matches to get their follow stars
 * marked, and reports follow changes to it.
 */
public interface FollowParentCallback {

    /**
     * isFollow is the new follow state of matchId, true when the match is now followed.
     */
    void onFollowChanged(String matchId, boolean isFollow);

    void setSecondaryAdapter(BasketballResultAdapter adapter);

    void setSecondaryEntities(List<BasketballEntity> entities);

    /**
     * Redraws the page handed over with setSecondaryAdapter, after its matches were marked.
     */
    void notifyChanged();

    /**
     * The live narrate counts last loaded, or null.
     */
    List<MatchNarrateEntity.MatchNarrate> refreshByState();
}
