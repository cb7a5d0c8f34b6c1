/*
 * Turns the parsed attribute list of a create-volume command into typed fields, all inside the
 * constructor. Each attribute's code selects a cast to the expected value-pair subclass and a
 * conversion, some of them through ExecutorUtils lookups. A later attribute with the same code
 * overwrites the earlier one. An unrecognized code is reported through ExecutorUtils.handleError
 * and ends parsing at once. After a full pass, mapping is switched off when the user gave no
 * mapping attribute and the storage array has a partitions feature enabled.
 */
package zaltevo.v0841api00.sam.scriptengine;

import zaltevo.v0841api00.sam.jal.ControllerInfo;
import zaltevo.v0841api00.sam.jal.StorageArrayFacade;
import zaltevo.v0841api00.sam.jal.StorageArrayInfo;
import zaltevo.v0841api00.symbol.RAIDLevel;
import zaltevo.v0841api00.symbol.RepositoryFullPolicy;
import zaltevo.v0841api00.symbol.VolumeUsage;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Parses the attributes of the create volume command.
 */

public class CreateVolumeAttributes {
  // Member Variables

  IntegerAttributeValuePair   integerPair = null;
  CapacityAttributeValuePair  capacityPair = null;
  StringAttributeValuePair    stringPair = null;
  RAIDLevel                   raidLevel = null;
  ControllerInfo         owner = null;
  String                      userLabel = null;
  /**
   * Stays null when no CAPACITY attribute is given. Otherwise it holds bytes already converted by
   * CapacityAttributeValuePair.getCapacity.
   */
  Long                        capacity = null;
  VolumeUsage					      usageHint = null;
  boolean                     mappingSpecified = false;
  boolean                     mapping = true;  // (by default mappings are set)
                                               // unless a partitions feature is enabled and no mapping was given
  Enumeration                 attributes = null;
  Attribute                   pair = null;
  /**
   * Unlike most optional fields here, this starts at 0 rather than null when no segment size is
   * given.
   */
  Integer                     segmentSize = new Integer(0);
  Integer                     warningThreshPercent = null;
  Integer                     repositoryPercentOfBase = null;
  String                      repositoryUserLabel = null;
  RepositoryFullPolicy repositoryFullPolicy = null;
  Integer                     repositoryDriveCount = null;
  Integer                     driveSpecVolumeGroup = null;
  Integer                     driveCount = null;
  Integer                     readAheadMultiplier = null;
  /**
   * Defaults to true unless an ENFORCESOFTLIMIT attribute says otherwise.
   */
  boolean                     enforceSoftLimit = true;


  StorageArrayFacade          m_Facade = null; // Facade to mgmt class
  StorageArrayInfo       m_SArrayInfo = null; // stored storage array info
  ExecutorUtils               m_ExecutorUtils = null;

  private String              m_ErrorString = null;
  private ScriptParser        m_Parser = null;
  private Object[]            m_OneArgument = new Object[1];

  //Public Methods

  CreateVolumeAttributes(Vector attributeList, StorageArrayFacade facade,
    ScriptParser parser, ExecutorUtils executorUtils) throws ScriptException
  {
    m_Facade = facade;
    // The array info is taken once here and consulted only after the loop, for the partitions
    // check.
    m_SArrayInfo = m_Facade.getStorageArrayInfo();
    m_Parser = parser;
    m_ExecutorUtils = executorUtils;
    // This is the default usage hint, replaced only when a USAGE_HINT attribute is present.
    usageHint = new VolumeUsage(3);
    attributes = attributeList.elements();
    while(attributes.hasMoreElements()) {
      pair = (Attribute)attributes.nextElement();
      // Each case casts to the subclass its code is expected to arrive in. A pair of another
      // subclass throws ClassCastException out of the constructor.
      switch (pair.getAttributeType()) {
        case Attribute.OWNER:
          stringPair = (StringAttributeValuePair)pair;
          owner = m_ExecutorUtils.getControllerInfo(stringPair.getValue());
          break;

        case Attribute.USER_LABEL:
          stringPair = (StringAttributeValuePair)pair;
          userLabel = stringPair.getValue();
          break;

        case Attribute.SEGMENT_SIZE:
          integerPair = (IntegerAttributeValuePair)pair;
          // The raw integer is passed with its attribute code to ExecutorUtils.getSupportedSize
          // rather than stored as given.
          segmentSize = m_ExecutorUtils.getSupportedSize(integerPair.getValue(),
              Attribute.SEGMENT_SIZE);
          break;

        case Attribute.RAID_LEVEL:
          integerPair = (IntegerAttributeValuePair)pair;
          raidLevel = ExecutorUtils.getRaidLevel(integerPair.getValue());
          break;

        case Attribute.READ_AHEAD_MULTIPLIER:
          integerPair = (IntegerAttributeValuePair)pair;
          readAheadMultiplier = new Integer(integerPair.getValue());
          break;

        case Attribute.CAPACITY:
          capacityPair = (CapacityAttributeValuePair)pair;
          // A unit string that matches none of the known modifiers yields a capacity of 0 here,
          // not null.
          capacity = new Long(capacityPair.getCapacity());
          break;

        case Attribute.USAGE_HINT:
          stringPair = (StringAttributeValuePair)pair;
          usageHint = ExecutorUtils.getUsageHint(stringPair.getValue());
          break;

  	    case Attribute.ENFORCESOFTLIMIT:
          enforceSoftLimit = ((BooleanAttributeValuePair)pair).getValue();
          break;

        case Attribute.MAPPING:
          mapping = ((BooleanAttributeValuePair)pair).getValue();
          // Recorded separately because an explicit value equal to the default true must still
          // stop the partitions rule after the loop from clearing mapping.
          mappingSpecified = true;
          break;

        case Attribute.WARNING_THRESH_PERCENT:
          warningThreshPercent = new Integer(((IntegerAttributeValuePair)pair).getValue());
          break;

        case Attribute.REPOSITORY_PERCENT_OF_BASE:
          repositoryPercentOfBase = new Integer(((IntegerAttributeValuePair)pair).getValue());
          break;

        case Attribute.REPOSITORY_USER_LABEL:
          stringPair = (StringAttributeValuePair)pair;
          repositoryUserLabel = new String(stringPair.getValue());
          break;

        case Attribute.REPOSITORY_FULL_POLICY:
          stringPair = (StringAttributeValuePair)pair;
          repositoryFullPolicy = ExecutorUtils.getRepositoryFullPolicy(stringPair.getValue());
          break;

        case Attribute.REPOSITORY_DRIVE_COUNT:
          repositoryDriveCount = new Integer(((IntegerAttributeValuePair)pair).getValue());
          break;

        case Attribute.DRIVE_SPEC_VOLUME_GROUP:
          driveSpecVolumeGroup = new Integer(((IntegerAttributeValuePair)pair).getValue());
          break;

        case Attribute.DRIVE_COUNT:
          driveCount = new Integer(((IntegerAttributeValuePair)pair).getValue());
          break;

          default:
          m_OneArgument[0] = new Integer(m_Parser.getLine());
          m_ErrorString = MessageFormat.format(Resource
              .getString("SE_INVALID_PARAMETER_CREATE_VOLUME"), m_OneArgument);
          // The return below skips any remaining attributes and the mapping adjustment, leaving
          // only the fields set from attributes seen so far.
          m_ExecutorUtils.handleError(4, m_ErrorString, null);

          return;
      }
    }

    // With a partitions feature enabled the volume is not mapped unless the user asked for it
    if(!mappingSpecified && m_SArrayInfo.isAnyPartitionsFeatureEnabled()){ mapping = false; }
  }
}
