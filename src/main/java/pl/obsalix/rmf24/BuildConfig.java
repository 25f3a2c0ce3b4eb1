package pl.obsalix.rmf24;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pl.obsalix.rmf24";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.2.79";
  public static final int VERSION_CODE = 22079;
}
