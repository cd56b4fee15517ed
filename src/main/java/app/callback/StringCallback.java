package app.callback;

/**
 * A callback whose body is read as text and parsed into the request's entity, T being that
 * entity's type.
 */
public class StringCallback<T> extends EntityCallback {
}
