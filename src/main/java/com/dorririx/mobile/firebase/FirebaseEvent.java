/*
 * Holds an event name and an optional Bundle of parameters, and checks them against limits before
 * logging. validate() checks name length and pattern, parameter count, key rules and value types.
 * It also rewrites some values in place: Boolean, Byte and Integer become long, and Float becomes
 * double. It throws BelkaFirebaseException at the first rule broken, so callers run validate()
 * before passing the event on.
 */
package com.dorririx.mobile.firebase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseEvent {

    private String _name;
    private Bundle _data;

    public FirebaseEvent( @NonNull String name, @Nullable Bundle data ) {
        _name = name;
        _data = data;
    }

    @Nullable
    public Bundle data() {
        return _data;
    }

    @NonNull
    public String name() {
        return _name;
    }

    public void validate() throws BelkaFirebaseException {

        // Names of 1 to 32 characters pass. An empty name gets the same message.
        if ( _name.length() < 1 || _name.length() > 32 ) {
            throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid name: name is too long" );
        };

        // \w+ accepts only letters, digits and underscores. For example, "level_up" passes and
        // "level-up" fails.
        if ( ! Pattern.matches( "\\w+", _name ) ) {
            throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid name: name does not match pattern /\\w+/" );
        };

        if ( _data != null ) {
            // More than 25 entries fail. Null data skips every parameter check.
            if ( _data.size() > 25 ) {
                throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid properties: event has too many properties." );
            }

            // The keys are copied into a new set because the loop below writes into _data through
            // putLong and putDouble.
            Set< String > keys = new HashSet< String >( _data.keySet() );
            for ( String key : keys ) {
                if ( key.length() < 1 || key.length() > 24 ) {
                    throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid property \"" + key + "\": property name is too long" );
                }

                // A key must start with an ASCII letter. For example, "score2" passes, while
                // "2score" and "_score" fail.
                if ( ! Pattern.matches( "^[a-zA-Z]\\w*", key ) ) {
                    throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid property \"" + key + "\": property name pattern /[a-zA-Z]\\w*/ mismatch" );
                }

                // Keys beginning with "firebase_", such as "firebase_id", are refused even though
                // they pass the pattern above.
                if ( Pattern.matches( "firebase_\\w*", key ) ) {
                    throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid property \"" + key + "\": illegal prefix \"firebase_\"" );
                }


                Object value = _data.get( key );
                // Null values skip the type check.
                if ( value != null ) {
                if ( value instanceof String ) {
                    // Strings longer than 36 characters fail.
                    if ( ( ( String ) value ).length() > 36 ) {
                        throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid property \"" + key + "\": property value is too long" );
                    }
                } else if ( value instanceof Boolean ) {
                    // A Boolean is replaced under the same key by long 1 or 0. For example, true
                    // becomes 1L.
                    _data.putLong( key, ( ( Boolean ) value ) ? 1L : 0L );
                } else if ( value instanceof Byte ) {
                    // Byte and Integer widen to long. Long and Double values are kept as they are,
                    // since they already have the target types.
                    _data.putLong( key, ( Byte ) value );
                } else if ( value instanceof Integer ) {
                    _data.putLong( key, ( Integer ) value );
                } else if ( value instanceof Long ) {
                } else if ( value instanceof Float ) {
                    _data.putDouble( key, ( Float ) value );
                } else if ( value instanceof Double ) {
                } else {
                    // Any other type, such as a nested Bundle or an array, is rejected.
                    throw new BelkaFirebaseException( "Event \"" + _name + "\" has invalid property \"" + key + "\": illegal property type " + value.getClass().getCanonicalName() );
                }
                }
            }
        }
    }


}
