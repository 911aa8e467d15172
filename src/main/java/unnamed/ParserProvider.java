package unnamed;

/**
 * 解析器提供者接口 - 提供特定类型的解析器
 */
public interface ParserProvider {
    <T> com.google.protobuf.t0<T> getParser(java.lang.Class<T> clazz);
}
