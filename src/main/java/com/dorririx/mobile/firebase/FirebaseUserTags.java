package com.dorririx.mobile.firebase;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * The user tags: a bundle of tag name to String value, set as user properties.
 */
public class FirebaseUserTags {

    private Bundle _data;

    public FirebaseUserTags( @NonNull Bundle data ) {
        _data = data;
    }

    @NonNull
    public Bundle data() {
        return _data;
    }


}
