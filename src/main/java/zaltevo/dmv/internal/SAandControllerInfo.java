/*
 * Pairs one SAData with one AccessibleController in a mutable holder so both travel together; the
 * constructor sets both, and either may be replaced later through its setter.
 */
package zaltevo.dmv.internal;

import zaltevo.v0841api00.symbol.AccessibleController;
import zaltevo.v0841api00.symbol.SAData;

/** This class represents a SAData and matching AccessibleController.
 *
 */
class SAandControllerInfo {
  private SAData m_SAData = null;
  private AccessibleController m_AccessibleController = null;

  /**
   * Neither argument is checked, so either field may hold null.
   */
  SAandControllerInfo(SAData saData, AccessibleController ctlrData) {
    m_SAData = saData;
    m_AccessibleController = ctlrData;
  }

  AccessibleController
  getAccessibleController() {
    return m_AccessibleController;
  }

  SAData
  getSAData() {
    return m_SAData;
  }

  void
  setAccessibleController(AccessibleController accessible) {
    m_AccessibleController = accessible;
  }

  void
  setSAData(SAData saData) {
    m_SAData = saData;
  }
}
