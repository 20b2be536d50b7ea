// Stand-in for the multidex support library's application: a plain Application, as one dex file holds the app.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
