// Stand-in for the Mobile Ads SDK executors, not the real library.
package c1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c {

    public static Executor a = Executors.newCachedThreadPool(), b = Executors.newSingleThreadExecutor();
}
