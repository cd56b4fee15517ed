package app.callback;

import com.privolix.mala.sports.app.model.entity.IEntity;

/**
 * Hears the parsed entity as it is (null when the body parsed to nothing); checking errno is left
 * to the caller.
 */
public class EntityCallback extends Callback<IEntity> {
}
