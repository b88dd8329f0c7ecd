package com.telrotro.app.callbacks;

/**
 * The profile screen as its view model knows it (MyProfileEditFragment implements it); the view
 * model casts it back to the fragment to navigate.
 */
public interface ProfileEditView {
}
