// Stand-in for the Mobile Ads SDK background initialisation task, not the real library.
package Y0;

import android.content.Context;

public final class C0_2 implements Runnable {

    private final E0_2 settings;
    private final Context context;

    public C0_2(E0_2 settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.p(context);
    }
}
