/*
 * Immutable pair of an optional label and an app-link flag, rendered for logs by toString.
 */
package applink;

public final class LinkInfo {

    public final String label;
    public final boolean appLink;

    public LinkInfo(String label, boolean appLink) {
        this.label = label;
        this.appLink = appLink;
    }

    @Override
    public final String toString() {
        final String type = appLink ? "Applink" : "Unclassified";
        final String label = this.label;
        // For example, ("home", true) gives "Applink(home)" and (null, false) gives just
        // "Unclassified".
        if (label != null) return type + "(" + label + ")";
        return type;
    }
}
