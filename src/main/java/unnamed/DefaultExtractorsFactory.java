/*
 * Stateless shared factory. createExtractors returns the full set from MediaExtractors.createAll,
 * and the URI-aware variant delegates to ExtractorFactoryDefaults with this factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * 通过 {@link MediaExtractors} 创建提取器的工厂。
 */
public final class DefaultExtractorsFactory implements ExtractorFactory {

  public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

  @Override
  public Extractor[] createExtractorsFor(Uri uri, Map map) {
    return ExtractorFactoryDefaults.createExtractorsFor(this, uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    return MediaExtractors.createAll();
  }
}
