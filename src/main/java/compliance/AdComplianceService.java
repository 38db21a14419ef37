package compliance;

/**
 * The SDK's ad-compliance service, handed out by AmberAdSdk.getAdComplianceService().
 */
public interface AdComplianceService {
}
