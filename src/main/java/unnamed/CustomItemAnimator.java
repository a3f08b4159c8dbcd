/*
 * Adds nothing to DefaultItemAnimator, so lists that use it animate exactly as the default does.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class CustomItemAnimator extends DefaultItemAnimator {
}
