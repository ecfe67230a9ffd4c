/*
 * Holds one showcase step: the view target to highlight plus the title and text shown with it, set
 * in the constructor and read through getters.
 */
package com.raltenex.project.takshashila.ShowcaseView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class Value {

    ViewTarget target;
    String title;
    String text;

    public Value(ViewTarget target, String title, String text) {
        this.target = target;
        this.title = title;
        this.text = text;
    }

    public ViewTarget getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
