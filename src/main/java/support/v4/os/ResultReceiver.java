/*
 * A result sent as a binder transaction to MyResultReceiver is handed to its owner's
 * onReceiveResult. The base method ignores results, so a subclass has to override it. BinderTest
 * sends code 5 with a bundle, then code 6 with null, and checks that the owner gets both.
 */
package support.v4.os;

import android.os.Bundle;

/**
 * Receives a result code and data sent through its IResultReceiver binder.
 */
public class ResultReceiver
{
    /**
     * Called with each result that reaches this receiver; override it to handle them.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {

    }


    /**
     * The binder side of a ResultReceiver: IResultReceiver.Stub delivers each result to its owner.
     */
    public static class MyResultReceiver extends IResultReceiver.Stub
    {
        /**
         * Fixed at construction; every result delivered through this binder goes to this one
         * owner.
         */
        public final ResultReceiver owner;

        public MyResultReceiver(ResultReceiver owner)
        {
            this.owner = owner;
        }
    }
}
