/*
 * Keeps one PreviewView reachable across the process. The singleton's getter and setter read and
 * write a static field, so a view set in one place is seen by every caller until it is replaced or
 * set to null.
 */
package de.quaririx.app.ui.screens.host;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
    parameters = 0
)
public final class CameraPreviewHolder {
    public static final CameraPreviewHolder INSTANCE = new CameraPreviewHolder();
    private static PreviewView previewView;
    public static final int $stable = 8;
    
    private CameraPreviewHolder() {
        super();
    }
    
    public final PreviewView getPreviewView() {
        return previewView;
    }
    
    public final void setPreviewView(PreviewView previewView) {
        CameraPreviewHolder.previewView = previewView;
    }
}
