package app.camera

/** Registered on a CameraController through attachListener. */
interface CameraEventListener
