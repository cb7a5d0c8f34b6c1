package zaltevo.v0841api00;

import zaltevo.v0841api00.sam.coupler.SADeviceCoupler;

/**
 * The management class that arrays of this firmware level report: the device
 * coupler of the storage array manager.
 */
public class Manager extends SADeviceCoupler {
}
