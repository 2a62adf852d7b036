/*
 * Contract for the owner that opens and closes modals and reports when one closes.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.modals;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

public interface ModalHandler {
    NotifyableObservable getModalClosedObservable();
    void openModal(Modal modal);
    void closeModal();
}
