package com.velnenor.ime;

/**
 * The service layer for physical keyboards. A hardware key press is left to the framework, which
 * hands it to the editor, so this layer adds nothing of its own to the base service.
 */
public abstract class VelneNorHardware extends VelneNorBase {
}
