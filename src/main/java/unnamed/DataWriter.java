/*
 * Disk-cache writer that holds one value with its encoder and options; write lets the encoder fill
 * the given file and returns the encoder's success flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public class DataWriter<DataType> implements DiskCache.Writer {

    public final Encoder<DataType> encoder;
    public final DataType data;
    public final Options options;

    public DataWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return encoder.encode(data, file, options);
    }
}
