/*
 * Extracts FLAC audio through a state machine driven by repeated read calls: parseState moves from
 * ID3 metadata, to peeking the 42-byte stream info header, to the stream marker, to the metadata
 * blocks, to seek map output, and finally to frame reading. Metadata blocks fill streamInfo, which
 * every later step needs, and init must run before read so that trackOutput exists. Frame bytes
 * pass through a 32768-byte buffer into the single track. A sample is completed only when the next
 * frame header is found, so each sample's size is the number of bytes since the previous header.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Facilitates the extraction of data from the FLAC container format.
 */
public final class FlacExtractor implements Extractor {

  /**
   * Bit 0 of the constructor flags; its inverse is passed to FlacMetadataReader.readId3Metadata.
   */
  public final boolean id3Disabled;

  public final FlacFrameReader.SampleNumberHolder frameInfo;

  /**
   * Filled by readFlacHeader from the start of the stream and later handed to getFormat.
   */
  public final byte[] streamInfoBuffer;
  /**
   * Position marks the first byte not yet sent to the track, and limit marks the end of valid
   * data.
   */
  public final ParsableByteArray frameBuffer;
  public ExtractorOutput extractorOutput;
  public TrackOutput trackOutput;
  /**
   * At least 6; readFrames skips this many bytes of a frame before searching, so the current
   * frame's own header is not matched again.
   */
  public int minFrameSize;
  public int firstFramePosition;
  @Nullable
  public Metadata metadata;
  public FlacStreamMetadata streamInfo;
  public FlacBinarySearchSeeker seeker;
  /**
   * Bytes of the current sample already passed to trackOutput.
   */
  public int outputBytes;

  /**
   * First sample number of the current frame; -1 means unknown until the next frame header is
   * read.
   */
  public long sampleNumber;
  public int parseState;

  public FlacExtractor() {
    this(0);
  }

  public static Extractor[] newExtractorArray() {
    return new Extractor[]{new FlacExtractor()};
  }

  public FlacExtractor(int flags) {
    id3Disabled = (flags & 1) != 0;
    streamInfoBuffer = new byte[42];
    frameInfo = new FlacFrameReader.SampleNumberHolder();
    parseState = 0;
    frameBuffer = new ParsableByteArray(new byte[32768], 0);
  }

  public static Extractor[] createExtractors() {
    return newExtractorArray();
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    FlacMetadataReader.peekId3Metadata(input, false);
    return FlacMetadataReader.checkAndPeekStreamMarker(input);
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    this.extractorOutput = extractorOutput;
    trackOutput = extractorOutput.track(0, 1);
    extractorOutput.endTracks();
  }

  @Override
  public void seek(long position, long timeUs) {
    // Position 0 restarts the whole parse at the ID3 step; otherwise the state stays at frame
    // reading, and the binary search seeker, if one exists, gets the target time.
    if (position == 0) {
      parseState = 0;
    } else {
      if (seeker != null) {
        seeker.setSeekTargetUs(timeUs);
      }
    }

    // Time 0 means the first sample is 0; any other time leaves the sample number to be read from
    // the next frame header.
    sampleNumber = timeUs != 0 ? -1 : 0;
    outputBytes = 0;
    // Buffered bytes belong to the old position, so they are dropped.
    frameBuffer.reset(0);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (parseState) {
      case 0:
        readId3Metadata(input);
        return 0;
      case 1:
        readFlacHeader(input);
        return 0;
      case 2:
        skipMetadataBlocks(input);
        return 0;
      case 3:
        readMetadataBlocks(input);
        return 0;
      case 4:
        outputSeekMap(input);
        return 0;
      case 5:
        return readFrames(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * Scans forward byte by byte for a valid frame header and returns its sample number with the
   * position left on that header. If none is found it returns -1 with the position where scanning
   * stopped.
   */
  public final long findNextFrame(ParsableByteArray frameBuffer, boolean rejectHeaderWithPartialFrame) {
    int pos = frameBuffer.getPosition();
    Assertions.checkNotNull(streamInfo);
    // Stays 16 bytes short of the limit so that a whole header fits in the buffer.
    while (pos <= (frameBuffer.limit()) - 16) {
      frameBuffer.setPosition(pos);
      if (FlacFrameReader.checkAndReadFrameHeader(frameBuffer, streamInfo, firstFramePosition, frameInfo)) {
        frameBuffer.setPosition(pos);
        return frameInfo.sampleNumber;
      }
      pos++;
    }

    // At end of stream the tail is scanned too, up to limit minus minFrameSize. If that also
    // fails, all remaining bytes count as the current frame; otherwise the tail is kept until more
    // data arrives.
    if (rejectHeaderWithPartialFrame) {
      while (pos <= frameBuffer.limit() - minFrameSize) {
        frameBuffer.setPosition(pos);
        boolean foundFrame = false;
        try {
          foundFrame = FlacFrameReader.checkAndReadFrameHeader(frameBuffer, streamInfo, firstFramePosition, frameInfo);
        } catch (IndexOutOfBoundsException e) {
          // A header cut off at the end of the data is not a frame.
        }
        // A header read that ran past the limit is not accepted.
        if (frameBuffer.getPosition() <= frameBuffer.limit() && foundFrame) {
          frameBuffer.setPosition(pos);
          return frameInfo.sampleNumber;
        }
        pos++;
      }

      frameBuffer.setPosition(frameBuffer.limit());
    } else {
      frameBuffer.setPosition(pos);
    }

    return -1;
  }

  public final void outputSeekMap(ExtractorInput input) throws IOException {
    firstFramePosition = FlacMetadataReader.getFrameStartMarker(input);
    SeekMap seekMap = createSeekMap(input.getPosition(), input.getLength());
    Util.castNonNull(extractorOutput).seekMap(seekMap);
    parseState = 5;
  }

  /**
   * A seek table is preferred; binary search needs both a known stream length and a positive
   * sample total, and without either the stream is unseekable but still reports its duration.
   */
  public final SeekMap createSeekMap(long streamPosition, long streamLength) {
    Assertions.checkNotNull(streamInfo);
    FlacStreamMetadata streamMetadata = streamInfo;
    if (streamMetadata.seekTable != null) {
      return new FlacSeekTableSeekMap(streamMetadata, streamPosition);
    } else if (streamLength != -1 && streamMetadata.totalSamples > 0) {
      seeker = new FlacBinarySearchSeeker(
          streamMetadata, firstFramePosition, streamPosition, streamLength);
      return seeker.getSeekMap();
    }
    return new SeekMap.Unseekable(streamMetadata.getDurationUs());
  }

  public final void readFlacHeader(ExtractorInput input) throws IOException {
    byte[] data = streamInfoBuffer;
    input.peekFully(data, 0, data.length);
    input.resetPeekPosition();
    parseState = 2;
  }

  public final void outputSample() {
    // For example, sample 44100 at 44100 Hz gives 1000000 microseconds.
    long sampleTimeUs = (sampleNumber * 1000000L)
        / Util.castNonNull(streamInfo).sampleRate;
    Util.castNonNull(trackOutput).sampleMetadata(sampleTimeUs,
        1, outputBytes,
        0, null);

  }

  public final int readFrames(ExtractorInput input, PositionHolder seekPositionHolder)
      throws IOException {
    Assertions.checkNotNull(trackOutput);
    Assertions.checkNotNull(streamInfo);

    // A pending binary-search seek takes over every call until it completes.
    if (seeker != null && seeker.isSeeking()) {
      return seeker.handlePendingSeek(input, seekPositionHolder);
    }

    // Returning here lets the next call start reading frames with a known sample number.
    if (sampleNumber == -1) {
      sampleNumber = FlacFrameReader.getFirstSampleNumber(input, streamInfo);
      return 0;
    }

    int limit = frameBuffer.limit();
    boolean readEndOfStream = false;
    // Appends new input after the limit; once input ends and nothing is buffered, the last sample
    // is emitted and -1 ends the stream.
    if (limit < 32768) {
      int bytesRead =
          input.read(
              frameBuffer.getData(),
              limit,
              32768 - limit);
      readEndOfStream = (bytesRead == -1);
      if (!readEndOfStream) {
        frameBuffer.setLimit(limit + bytesRead);
      } else if (frameBuffer.bytesLeft() == 0) {
        outputSample();
        return -1;
      }
    }

    int originalPosition = frameBuffer.getPosition();

    if (outputBytes < minFrameSize) {
      frameBuffer.skipBytes(Math.min(minFrameSize - outputBytes, frameBuffer.bytesLeft()));
    }

    long nextSampleNumber = findNextFrame(frameBuffer, readEndOfStream);

    // The bytes between the old position and the next header, or the point where scanning stopped,
    // belong to the current frame; the buffer is rewound and they are sent.
    int newFrameSize = frameBuffer.getPosition() - originalPosition;
    frameBuffer.setPosition(originalPosition);
    trackOutput.sampleData(frameBuffer, newFrameSize);
    outputBytes += newFrameSize;

    // Finding the next header completes the current sample.
    if (nextSampleNumber != -1) {
      outputSample();
      outputBytes = 0;
      sampleNumber = nextSampleNumber;
    }

    // Moves the remaining bytes to the front so the next read can append; for example, position
    // 32760 and limit 32768 copy 8 bytes to index 0 and set the limit to 8.
    if (frameBuffer.bytesLeft() < 16) {
      int bytesRemaining = frameBuffer.bytesLeft();

      System.arraycopy(
          frameBuffer.getData(),
          frameBuffer.getPosition(),
          frameBuffer.getData(),
          0,
          bytesRemaining);

      frameBuffer.setPosition(0);
      frameBuffer.setLimit(bytesRemaining);
    }

    return 0;
  }

  public final void readId3Metadata(ExtractorInput input) throws IOException {
    metadata = FlacMetadataReader.readId3Metadata(input, !id3Disabled);
    parseState = 1;
  }

  public final void readMetadataBlocks(ExtractorInput input) throws IOException {
    FlacMetadataReader.FlacStreamMetadataHolder metadataHolder =
        new FlacMetadataReader.FlacStreamMetadataHolder(streamInfo);
    boolean isLastMetadata = false;
    // Each block updates the holder, and the loop stops after the block marked as last.
    while (!isLastMetadata) {
      isLastMetadata = FlacMetadataReader.readMetadataBlock(input, metadataHolder);
      streamInfo = Util.castNonNull(metadataHolder.flacStreamMetadata);
    }
    Assertions.checkNotNull(streamInfo);
    minFrameSize = Math.max(streamInfo.minFrameSize, 6);
    Util.castNonNull(trackOutput)
        .format(streamInfo.getFormat(streamInfoBuffer, metadata));
    parseState = 4;
  }

  public final void skipMetadataBlocks(ExtractorInput input) throws IOException {
    FlacMetadataReader.readStreamMarker(input);
    parseState = 3;
  }
}
