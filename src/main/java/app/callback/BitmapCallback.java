/*
 * Turns a response body into a Bitmap: getType asks for the raw stream, and parseResponse decodes
 * it with BitmapFactory, which yields null for data it cannot decode.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privolix.mala.sports.app.model.entity.IEntity;

import java.io.InputStream;

/**
 * Decodes the body as an image (captcha pictures); onResponse gets null when it is none.
 */
public class BitmapCallback extends Callback<Bitmap> {

    @Override
    public ResponseType getType() {
        return ResponseType.BITMAP;
    }

    @Override
    public Object parseResponse(InputStream stream, IEntity entity, int requestId) {
        return BitmapFactory.decodeStream(stream);
    }
}
