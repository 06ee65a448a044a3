/*
 * Turns a packet holding an image into a new image that carries the packet's size, a transform
 * computed from the source image's N() values, the packet's rotation degrees and transform, and
 * the packet's crop rect.
 */
package app.imaging;

import androidx.camera.core.g1_2;
import androidx.camera.core.h1_2;
import androidx.camera.core.i1_2;
import androidx.camera.core.o2_2;
import androidx.camera.core.p1_2;

import app.processing.Operation;
import app.processing.Packet;

public class FrameTransformer implements Operation<Packet<i1_2>, i1_2> {
    @Override
    public i1_2 apply(Packet<i1_2> imageProxyRequest) throws g1_2 {
        final i1_2 imageProxy = imageProxyRequest.getData();
        final h1_2 croppingTransform = p1_2.f(
                imageProxy.N().a(),
                imageProxy.N().d(),
                imageProxyRequest.getRotationDegrees(),
                imageProxyRequest.getTransform());
        final i1_2 transformedImage = new o2_2(imageProxy, imageProxyRequest.getSize(), croppingTransform);
        transformedImage.L(imageProxyRequest.getCropRect());
        return transformedImage;
    }
}
