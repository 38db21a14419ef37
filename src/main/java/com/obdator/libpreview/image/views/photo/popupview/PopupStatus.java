/*
 * Declares four enum constants, Show, Showing, Dismiss and Dismissing, naming a status.
 */
package com.obdator.libpreview.image.views.photo.popupview;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
