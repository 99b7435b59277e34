/*
 * Implementers get one callback per button; neither returns a value.
 */
package inquirylistener;

/**
 * The two buttons of the sign-up confirm dialog.
 */
public interface ReportConfirmListener {
    void onCancel();

    void onConfirm();
}
