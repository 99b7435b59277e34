package api;

/**
 * Requests to the car-owner certification service, which runs on the community service's host.
 */
public class CarCertificateBaseApi extends SaturnBaseApi {
}
