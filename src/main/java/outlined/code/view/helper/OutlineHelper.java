package outlined.code.view.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined inflate call shared by the list adapters: inflates a row layout with the parent's
 * context.
 */
public class OutlineHelper {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
