package app.aoi.message;

/**
 * Adds nothing to ProtocolFactory and only inherits its static builders and shared sequence.
 */
public class DefaultProtocolFactory extends ProtocolFactory {

}
