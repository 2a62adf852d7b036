/*
 * No-op ModalHandler. getModalClosedObservable returns null, and opening or closing does nothing.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.modals;

import com.brimetec.toiletpaperfactoryidle.gameplay.logic.NotifyableObservable;

public class ModalHandlerAdapter implements ModalHandler {
    @Override
    public NotifyableObservable getModalClosedObservable() {
        return null;
    }

    @Override
    public void openModal(Modal modal) {

    }

    @Override
    public void closeModal() {

    }
}
