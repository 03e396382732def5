/*
 * Lets submit read, check and reset any form field alike.
 */
package cz.syrerio.app.view.form;

public interface IFormView {

    String getFormText();

    String getName();

    boolean isEmpty();

    boolean isRequired();

    void reset();
}
