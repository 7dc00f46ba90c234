package go.helper;

public interface MobileReader {
    MobileReadResult read(long limit) throws Exception;
}
