/*
 * Implements AdComplianceService with no members, so it adds no behaviour.
 */
package compliance;

public final class AdComplianceServiceImpl implements AdComplianceService {
}
