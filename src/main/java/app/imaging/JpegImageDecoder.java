/*
 * Decodes a packet's JPEG bytes into an image and returns a new packet holding that image
 * alongside the input's metadata, crop rect, rotation, transform and capture result, so only the
 * data changes between input and output.
 */
package app.imaging;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.g1_2;
import androidx.camera.core.i1_2;
import androidx.camera.core.impl.utils.h_2;
import androidx.camera.core.k1_2;
import androidx.camera.core.n2_2;

import java.util.Objects;

import app.processing.Operation;
import app.processing.Packet;

public class JpegImageDecoder implements Operation<Packet<byte[]>, Packet<i1_2>> {
    @Override
    public Packet<i1_2> apply(Packet<byte[]> imageProxyRequest) throws g1_2 {

        //--Allocate a new image container for decoded frame
        n2_2 input = new n2_2(k1_2.a(imageProxyRequest.getSize().getWidth(), imageProxyRequest.getSize().getHeight(), ImageFormat.JPEG, 2));

        //--Decode from byte[].
        i1_2 originalImage = ImageProcessingUtil.a(input, imageProxyRequest.getData());
        input.n();
        // A null decode result or missing metadata throws NullPointerException here, after
        // input.n() has already run.
        Objects.requireNonNull(originalImage);

        h_2 metadata = imageProxyRequest.getMetadata();
        Objects.requireNonNull(metadata);

        return Packet.of(
                originalImage,
                metadata,
                imageProxyRequest.getCropRect(),
                imageProxyRequest.getRotationDegrees(),
                imageProxyRequest.getTransform(),
                imageProxyRequest.getCaptureResult());
    }
}
